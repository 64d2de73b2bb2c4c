/*
 * Single no-argument callback that signals a delete without passing data.
 */
package com.renraro.unitedstatesmedicine.show.view;

public interface IDeleteShow {
    void delete();
}
