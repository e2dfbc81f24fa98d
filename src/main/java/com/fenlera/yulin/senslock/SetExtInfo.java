/*
 * Turns a settings-event state number into ext text: states 1 and 2 both give "Conflicted", while
 * 0 and any value outside 0 to 2 give null, so no ext line appears.
 */
package com.fenlera.yulin.senslock;

class SetExtInfo extends AbstractExtInfo {
	// 1 *_SETTING_IN_PROC
	private static final long serialVersionUID = 5173162095612767689L;
	/**
	 * States 1 and 2 share one text; state 0 has none.
	 */
	private static final String[] stateTexts = { null, "Conflicted", "Conflicted" };
	private int m_iSta = 0;

	protected SetExtInfo( int iSta ) {
		m_iSta = iSta;
	}

	@Override
	public String toString( ) {
		// 从0开始
		if( m_iSta >= 0 && m_iSta < 3 )
		{
			return stateTexts[ m_iSta ];
		}
		else
		{
			return null;
		}
	}
	
}
