/*
 * Sensor detail naming the application package involved, appended after the base reading text.
 */
package com.fenlera.yulin.senslock;

class SensExtInfo4Ap extends BaseSensExtInfo {
	// slSens, slVal, szPkg
	
	private static final long serialVersionUID = -398960742192923608L;
	private String m_szPkg = null;

	protected SensExtInfo4Ap(int iSens, float fVal, String szPkg) {
		super(iSens, fVal);
		m_szPkg = szPkg;
	}

	@Override
	public String toString( ) {
		StringBuffer sb = new StringBuffer( );
		sb.append( super.toString( ) );
		// A null package prints as "None", as in "Light. 12.0: None".
		sb.append( ( null != m_szPkg ) ? ( m_szPkg ) : ( "None" ) );

		return sb.toString( );
	}
}
