/*
 * Empty serializable class with no fields or methods.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;

public class ShowSearchBean implements Serializable {
}
