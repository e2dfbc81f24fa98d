/*
 * Parent of the detail objects attached to events; each is serialized along with its event and
 * rendered through toString.
 */
package com.fenlera.yulin.senslock;

import java.io.Serializable;

abstract class AbstractExtInfo implements Serializable {
	@Override
	public abstract String toString( );
}
