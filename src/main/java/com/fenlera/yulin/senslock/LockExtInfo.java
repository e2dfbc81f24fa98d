/*
 * Turns a lock or unlock outcome code (0 to 2) into the detail text shown under the event.
 */
package com.fenlera.yulin.senslock;

class LockExtInfo extends AbstractExtInfo {
	// 1 *_COMPONENT_NOT_READY, *_INACTIVATED

	private static final long serialVersionUID = 7679729000223362957L;
	/**
	 * Index 1 is the component-not-ready text and index 2 the inactive-service text. Index 0 is
	 * null, so state 0 (component ready and service activated, as set by createEventForLock) adds
	 * no detail line.
	 */
	private static final String[] stateTexts = { null, SensEvent.TXT_COMP_NOT_READY,
			SensEvent.TXT_SERV_INACT };
	private int m_iSta = 0;

	protected LockExtInfo( int iSta ) {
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
			// Any state outside 0 to 2 also yields null.
			return null;
		}
	}
}
