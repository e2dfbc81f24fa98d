/*
 * Sensor detail that adds four flags to the base reading text, printed comma-separated in the
 * fixed order on, near, covered, pocket.
 */
package com.fenlera.yulin.senslock;

class SensExtInfo extends BaseSensExtInfo {
	// slSens, slVal, bOn, bNear, bCove

	private static final long serialVersionUID = 6780536064343493853L;
	private boolean m_bOn = false;
	private boolean m_bNear = false;
	private boolean m_bCove = false;
	private boolean m_bPocket = false;

	protected SensExtInfo( int iSens, float fVal, boolean bOn, boolean bNear,
			boolean bCove, boolean bPocket ) {
		super(iSens, fVal);

		m_bOn = bOn;
		m_bNear = bNear;
		m_bCove = bCove;
		m_bPocket = bPocket;
	}

	@Override
	public String toString( ) {
		StringBuffer sb = new StringBuffer( );
		sb.append( super.toString( ) );

		// Example: a proximity reading of 0 with only near and pocket set renders "Proxy. 0.0:
		// near,pocket". With no flag set, the text ends in "without flag".
		if( !m_bOn && !m_bNear && !m_bCove && !m_bPocket ) // 无任何标志
		{
			sb.append( "without flag" );
		}
		else
		{
			// This is set once any flag name is written, so a comma appears only between names and
			// never before the first.
			boolean bAddSep = false; // 是否需要添加特定分隔符

			if( m_bOn )
			{
				sb.append( "on" );
				bAddSep = true;
			}

			if( m_bNear)
			{
				if( bAddSep )
				{
					sb.append( "," );
				}
				sb.append( "near" );
				bAddSep = true;
			}

			if( m_bCove )
			{
				if( bAddSep )
				{
					sb.append( "," );
				}
				sb.append( "covered" );
				bAddSep = true;
			}
			
			if( m_bPocket )
			{
				if( bAddSep )
				{
					sb.append ( "," );
				}
				sb.append( "pocket" );
				bAddSep = true;
			}

		}

		return sb.toString( );
	}
}
