// Stand-in for ZEGO's AuxData: auxiliary audio mixed into the published stream.
package com.zego.zegoliveroom.entity;

public class AuxData {
}
