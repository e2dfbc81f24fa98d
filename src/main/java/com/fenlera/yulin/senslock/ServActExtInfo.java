/*
 * Detail for activate and inactivate events, reduced to one of three states in the constructor and
 * rendered as a fixed text.
 */
package com.fenlera.yulin.senslock;

class ServActExtInfo extends AbstractExtInfo {
	// *_SETTING_LAUNCHED, _SETTING_IN_PROC, _PARAM_VALID, _PARAM_INVALID
	private static final long serialVersionUID = -6111143057179422125L;
	private static final String[] stateTexts = { null,
			"Setting page launched",
			"Without valid parameters" };
	private int m_iSta = 0;

	protected ServActExtInfo( boolean bSettingLaunched, boolean bValidParam ) {
		// A launched setting page takes precedence, and parameter validity counts only when none
		// is launched. State 0 renders as null, which leaves the event without a detail line.
		m_iSta = 0;
		if( bSettingLaunched ) // 正在设置
		{
			m_iSta = 1;
		}
		else
		{
			if( !bValidParam ) // 无有效参数
			{
				m_iSta = 2;
			}
		}
	}

	@Override
	public String toString( ) {
		return stateTexts[ m_iSta ];
	}
}
