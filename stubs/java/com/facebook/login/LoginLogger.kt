// Stand-in for the Facebook SDK's login logger.
package com.facebook.login

import app.task.EventLogger

class LoginLogger(@JvmField val logger: EventLogger)
