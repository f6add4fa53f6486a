package main

import app.BuildConfig
import skeleton.system.BuildConfiguration

/** The build's properties, from the generated build config. */
class ConfigurationImpl : BuildConfiguration(BuildConfig::class.java)
