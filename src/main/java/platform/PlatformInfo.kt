package platform

/** Base of the classes that describe the platform the code runs on (SdkInfo). */
open class PlatformInfo
