/*
 * Declares two separate delete callbacks, each receiving the project bean concerned.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;

public interface IDeleteShow2 {
    void delete(ProjectBean bean);

    void delete2(ProjectBean bean);
}
