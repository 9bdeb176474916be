// Stand-in for the Facebook SDK's login logger.
package com.facebook.login

import app.task.EventLogger

class v_2(@JvmField val b: EventLogger)
