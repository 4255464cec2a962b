package naming;

import java.util.concurrent.ConcurrentHashMap;

/**
 * NameResolver 是一个线程安全的工具类，用于解析标注了 {@link ClassAlias} 注解的类的别名。
 * <p>
 * 通过 {@link #getInstance()} 获取共享实例。
 * 它使用 {@link ConcurrentHashMap} 缓存解析结果，避免重复解析相同的类。
 * </p>
 * <p>
 * 解析过程会沿类的继承链向上查找注解。
 * 如果类及其父类都没有注解，则使用类的名称（{@link Class#getName()}）。
 * </p>
 */
public final class NameResolver {
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    public static volatile NameResolver instance;
    public final ConcurrentHashMap<Class<?>, String> nameCache;

    public NameResolver() {
        nameCache = new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }

    /**
     * 返回 NameResolver 的共享实例，使用双重检查锁定进行延迟创建。
     *
     * @return NameResolver 的共享实例。
     */
    public static NameResolver getInstance() {
        if (instance == null) {
            synchronized (NameResolver.class) {
                if (instance == null) {
                    instance = new NameResolver();
                }
            }
        }
        return instance;
    }

    /**
     * 解析给定类的名称。
     * <p>
     * 此方法首先检查缓存。如果名称不在缓存中，它将解析名称，
     * 将其存储在缓存中，然后返回。
     *
     * @param clazz 要解析其名称的类。必须是非空类。
     * @return 解析后的类名称。
     * @throws IllegalArgumentException 如果 clazz 为 null。
     */
    public String resolveName(Class<?> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("Class cannot be null.");
        }

        // Attempt to retrieve the name from the cache. If it's not present, compute it.
        // The computation logic is a lambda function executed only if the key is absent.
        return nameCache.computeIfAbsent(clazz, k -> {
            Class<?> currentClass = k;
            ClassAlias classAlias = null;

            // Traverse up the superclass hierarchy to find a ClassAlias annotation.
            while (currentClass != null) {
                classAlias = currentClass.getAnnotation(ClassAlias.class);
                if (classAlias != null) {
                    break; // Annotation found, exit loop.
                }
                // Only superclasses are searched, not interfaces. getSuperclass returns null above
                // Object, which ends the loop.
                currentClass = currentClass.getSuperclass();
            }

            String name;
            if (classAlias == null) {
                // No alias found, use the class name as a fallback.
                name = k.getName();
            } else {
                // The nearest annotated ancestor wins. If A has @ClassAlias("x") and B extends A
                // unannotated, B also resolves to "x".
                name = classAlias.value();
            }

            return name;
        });
    }
}
