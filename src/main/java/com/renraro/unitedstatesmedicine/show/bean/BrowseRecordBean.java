/*
 * A serializable type with no fields or methods of its own.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;

public class BrowseRecordBean implements Serializable {
}
