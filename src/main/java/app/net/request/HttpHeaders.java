/*
 * Stores HTTP headers, and its builder collects the values for each header name in a list,
 * allowing repeats. build passes the builder's map itself to the new HttpHeaders. Because the map
 * is shared, headers added to the builder after build still appear in instances built earlier.
 */
package app.net.request;

import android.os.Build;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpHeaders {
    public Map<String, List<String>> headers;

    public HttpHeaders(HeaderBuilder headerBuilder,RequestOptions responseOptions) {
        headers = headerBuilder.headers;
    }

    public static final class HeaderBuilder {

        public Map<String, List<String>> headers;

        public HeaderBuilder() {
            // ArrayMap is used on API 19 and newer, and HashMap on older devices.
            headers = Build.VERSION.SDK_INT >= 19 ? new ArrayMap() : new HashMap();
        }

        public HeaderBuilder addHeader(String name, String value) {
            if (name == null) {
                throw new NullPointerException("name can not be null");
            } else if (value == null) {
                throw new NullPointerException("value can not be null");
            } else {
                if (this.headers.containsKey(name)) {
                    // A name that is present but mapped to null first gets a new list, so the add
                    // below never works on null.
                    if (this.headers.get(name) == null) {
                        this.headers.put(name, new ArrayList());
                    }
                    List<String> list = this.headers.get(name);
                    // Repeated names append in call order. For example, addHeader("A","1")
                    // followed by addHeader("A","2") gives A -> ["1","2"].
                    list.add(value);
                } else {
                    List<String> arrayList = new ArrayList();
                    arrayList.add(value);
                    this.headers.put(name, arrayList);
                }
                return this;
            }
        }

        public HttpHeaders build() {
            return new HttpHeaders(this,null);
        }
    }

}
