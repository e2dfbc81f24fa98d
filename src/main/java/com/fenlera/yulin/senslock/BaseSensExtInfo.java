/*
 * Detail for a single sensor reading. It records which sensor fired and the value, and renders
 * them as a label plus the value ending in the sub-separator, so subclasses can append their own
 * fields directly after it.
 */
package com.fenlera.yulin.senslock;

import android.hardware.Sensor;

class BaseSensExtInfo extends AbstractExtInfo {
	private static final long serialVersionUID = -3055819143715365188L;
	protected static final String SEP_SUB = ": "; // 副分隔符号
	protected static final String SENS_PROXY = "Proxy. ";
	protected static final String SENS_LIGHT = "Light. ";
	protected static final String SENS_OTHER = "Unknow. ";
	
	/**
	 * Holds TYPE_ALL until the constructor sets it. toString names only proximity and light, and
	 * SensEvent.getSensType reads this field directly.
	 */
	protected int m_iSens = Sensor.TYPE_ALL;
	protected float m_fVal = 0;
	
	protected BaseSensExtInfo( int iSens, float fVal) {
		m_iSens = iSens;
		m_fVal = fVal;
	}

	/**
	 * Example: a proximity reading of 5 gives "Proxy. 5.0: ". Any sensor type other than proximity
	 * or light gets "Unknow. " instead.
	 */
	@Override
	public String toString( ) {
		StringBuffer sb = new StringBuffer( );
		String szSens = null;
		
		if( m_iSens == Sensor.TYPE_PROXIMITY )
		{
			szSens = SENS_PROXY;
		}
		else if( m_iSens == Sensor.TYPE_LIGHT )
		{
			szSens = SENS_LIGHT;
		}
		else
		{
			szSens = SENS_OTHER;
		}
		
		sb.append( szSens );
		sb.append( m_fVal );
		sb.append( SEP_SUB );
		
		return sb.toString();
	}
}
