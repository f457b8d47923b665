package com.ixtafen.config.exception

/** Thrown when the remote config is set up with a source whose library is not in the app. */
class EwAnalyticsException(message: String) : RuntimeException(message)
