/*
 * Registration outcomes. SensRegExtInfo indexes its texts by ordinal, so reordering these changes
 * the printed results.
 */
package com.fenlera.yulin.senslock;

public enum TSensRegRes {
	ESensReg_Success, ESensReg_Comp_NotReady, ESensReg_Serv_Ina, ESensReg_NotFound, ESensReg_Inv, ESensReg_Failed, ESensReg_UnReg
}
