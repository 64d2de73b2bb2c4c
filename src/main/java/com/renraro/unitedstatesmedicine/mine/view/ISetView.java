/*
 * View callbacks for an error message, an error with no message, and an upgrade prompt carrying a
 * force flag and VersionReturnAndroid data.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.jaldabex.mycommonlibrary.versionupdate.bean.VersionReturnAndroid;

public interface ISetView {
    void getError(String msg);
    void upgrade(boolean forceUpgrade, VersionReturnAndroid entity);
    void onError();
}
