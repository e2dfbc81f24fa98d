/*
 * Detail for a sensor register or unregister event: a short sensor name followed by the
 * registration result text.
 */
package com.fenlera.yulin.senslock;

import android.hardware.Sensor;

class SensRegExtInfo extends AbstractExtInfo {
	// slSens, iRet
	
	private static final long serialVersionUID = 4215921402573245507L;
	/**
	 * Indexed by the TSensRegRes ordinal, so the order here must follow the enum. Success (ordinal
	 * 0) maps to null and adds no result text.
	 */
	private static final String[] stateTexts = { null, SensEvent.TXT_COMP_NOT_READY,
			SensEvent.TXT_SERV_INACT, "Sensor not found", "Invalid sensor",
			"Failed", "Without registered sensor" };
	private int m_iSens = Sensor.TYPE_ALL;
	private int m_iRes = 0;

	protected SensRegExtInfo( int iSens, TSensRegRes oRet) {
		m_iSens = iSens;
		// Stores the ordinal rather than the enum; a null result throws NullPointerException here.
		m_iRes = oRet.ordinal( );
	}

	@Override
	public String toString( ) {
		StringBuffer sb = new StringBuffer( );
		
		// Example: light with ESensReg_NotFound (ordinal 3) gives "Light, Sensor not found". A
		// sensor type other than light, proximity or all adds no name, so the text starts with ",
		// ".
		switch(m_iSens)
		{
		case Sensor.TYPE_LIGHT:
			sb.append("Light");
			break;
		case Sensor.TYPE_PROXIMITY:
			sb.append("Proximity");
			break;
		case Sensor.TYPE_ALL:
			sb.append("All");
			break;
		default:
			break;
		}
		
		if ( m_iRes >= 0 && m_iRes < stateTexts.length
				&& stateTexts [ m_iRes ] != null )
		{
			sb.append( ", " );
			sb.append( stateTexts [ m_iRes ] );
		}
		
		return sb.toString();
	}

}
