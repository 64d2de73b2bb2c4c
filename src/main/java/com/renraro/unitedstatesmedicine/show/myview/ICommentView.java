/*
 * Interface with no methods, so implementing it adds no behavior.
 */
package com.renraro.unitedstatesmedicine.show.myview;

public interface ICommentView {
}
