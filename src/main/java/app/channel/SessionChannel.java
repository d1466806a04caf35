/*
 * Abstract session channel that adds nothing beyond calling the base session constructor.
 */
package app.channel;

import app.channel.base.BaseSession;

abstract class SessionChannel extends BaseSession {

    public SessionChannel() {
        super();
    }
}
