package ads

/**
 * The provider of the app's ad service (ProviderFactory type 0 creates it lazily). The ads come from
 * an ad SDK that is not part of this build, so this is a plain stand-in that serves no ad.
 */
class AdProvider
