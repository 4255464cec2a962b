/*
 * Keeps three mutable maps, keyed by class or by string, in one shared instance that is created on
 * first access.
 */
package ads

/**
 * 延迟创建的单例。
 */
class LazyHolder {
    val cardMap = mutableMapOf<Class<*>, Any>()

    val taskMap = mutableMapOf<Class<*>, Set<String>>()

    val contentMap = mutableMapOf<String, Set<String>>()


    companion object {

        /**
         * SYNCHRONIZED 模式保证多线程下只初始化一次。
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LazyHolder() }
    }
}
