// Stand-in for yancy GalleryPick (inter.IHandlerCallBack), written from the app's callers.
package com.yancy.gallerypick.inter;

import java.util.List;

/** Hears the picker: onStart when it opens, then onSuccess or onCancel (or onError), then onFinish. */
public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
