/*
 * Wraps an HttpRequest as a pool task that retries by re-submitting itself through Call.exec.
 */
package com.android.reyunsdk.network.Task;

import com.android.reyunsdk.network.Pool.Call;
import com.android.reyunsdk.network.http.HttpExecute;
import com.android.reyunsdk.network.http.HttpRequest;

public class TaskImp extends Task {


    public TaskImp(int flag, int type) {
        this.httpRequest.type = type;
        this.type = flag;
    }

    public TaskImp(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    public TaskImp(String url) {
        this.type = 0;
        this.httpRequest = new HttpRequest(url, 1);
    }

    public TaskImp(String url, String data) {
        this.httpRequest = new HttpRequest(url, 2);
        if (data != null) {
            this.httpRequest.body = data;
        }
    }


    public void exec() {
        Call.exec(this);
    }


    @Override
    public void run() {
        if (retryTimes == 0) {
            Start();
        }
        httpResponse = HttpExecute.Execute(httpRequest);
        retryTimes++;
        // Stops on status 200, once attempts exceed retry, or when Retry() does not return 1.
        // Example: retry = 2 allows three attempts, because after the third attempt retryTimes is
        // 3 and 2 < 3.
        if (httpResponse != null && httpResponse.responseCode == 200 || retry < retryTimes || 1 != Retry()) {
            End();
            super.run();
        } else {
            update();
            // The task is still listed in execTasks, so Call.exec reruns it inline on this thread.
            Call.exec(this);
        }
    }

}
