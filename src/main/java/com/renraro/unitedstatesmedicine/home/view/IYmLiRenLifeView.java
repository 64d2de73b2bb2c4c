/*
 * Empty interface with no declared callbacks.
 */
package com.renraro.unitedstatesmedicine.home.view;

public interface IYmLiRenLifeView {
}
