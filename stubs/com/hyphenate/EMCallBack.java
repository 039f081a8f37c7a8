// Stand-in for the chat service SDK: the callback of an asynchronous call (login).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
