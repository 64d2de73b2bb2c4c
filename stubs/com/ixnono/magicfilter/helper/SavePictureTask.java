// Stand-in for MagicFilter's SavePictureTask: its listener is told where a taken picture was saved.
package com.ixnono.magicfilter.helper;

public class SavePictureTask {

    public interface OnPictureSaveListener {
        void onSaved(String path);
    }
}
