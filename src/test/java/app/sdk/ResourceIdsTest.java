/*
 * Reads every public entry in public.xml and looks up the constant of that name in the holder
 * class for its type. It checks that constant against both the runtime resource id and the id the
 * file pins.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The ids that the code writes as numbers are the ones the built resource table gives. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numericIdsMatchTheResourceTable() throws Exception {
        Map<String, Class<?>> holders = new HashMap<>();
        holders.put("id", ViewIds.class);
        holders.put("layout", LayoutIds.class);
        holders.put("string", StringIds.class);
        holders.put("drawable", DrawableIds.class);
        holders.put("mipmap", MipmapIds.class);
        holders.put("xml", com.cymelor.egg.resources.R.xml.class);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        NodeList pinned = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/res/values/public.xml")).getElementsByTagName("public");
        // Without this, an empty file would pass with nothing checked.
        assertTrue(pinned.getLength() > 0);
        for (int i = 0; i < pinned.getLength(); i++) {
            Element entry = (Element) pinned.item(i);
            String type = entry.getAttribute("type"), name = entry.getAttribute("name");
            // Reflection on a static field, hence null as the target. An unknown type throws
            // NullPointerException and an unknown name throws NoSuchFieldException; either fails
            // the test.
            int code = holders.get(type).getField(name).getInt(null);
            assertEquals(type + "/" + name, code, res.getIdentifier(name, type, "com.cymelor.egg"));
            // decode reads the hex form, so "0x7f0a0001" gives 2131361793.
            assertEquals(type + "/" + name, Integer.decode(entry.getAttribute("id")).intValue(), code);
        }
    }
}
