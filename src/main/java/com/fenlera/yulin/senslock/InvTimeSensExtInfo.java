/*
 * Extends the base sensor text with an invalid-period line: the base prefix such as "Light. 3.0: "
 * is followed by a newline and the stored period, printed as a plain decimal integer.
 */
package com.fenlera.yulin.senslock;

import android.annotation.SuppressLint;

class InvTimeSensExtInfo extends BaseSensExtInfo {
	private static final long serialVersionUID = 371558735526967170L;
	private long m_lPeriod = 0;

	protected InvTimeSensExtInfo(int iSens, float fVal, long lPeriod) {
		super(iSens, fVal);
		m_lPeriod = lPeriod;
	}

	@SuppressLint( "DefaultLocale" )
	@Override
	public String toString( ) {
		StringBuffer sb = new StringBuffer( );
		sb.append( super.toString( ) );
		sb.append( "\nInvalid period: " );
		// Gives e.g. "Light. 12.0: \nInvalid period: 1200"; the lint suppression covers the
		// default-locale format.
		sb.append( String.format( "%d", m_lPeriod ) );
		
		return sb.toString();
	}
}
