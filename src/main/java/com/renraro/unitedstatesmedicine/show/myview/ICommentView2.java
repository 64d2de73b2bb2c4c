/*
 * Callback interface whose single method, publish, receives a string.
 */
package com.renraro.unitedstatesmedicine.show.myview;

public interface ICommentView2 {
	void publish(String str);
}
