/*
 * Keeps registered objects in one ordered list and finds them by name or by type, where the first
 * match in registration order wins. A BroadcastReceiverBean is registered with the Android context
 * when it is added. close and disableDna release beans by unregistering receivers and closing
 * AutoCloseable ones. The list is read and changed only under the store's lock.
 */
package io.dravoza.dna.core.context.bean

import android.content.BroadcastReceiver
import android.content.Context
import io.dravoza.dna.core.context.BeanNotFoundException
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.log.Logger
import java.lang.ref.WeakReference
import kotlin.reflect.KClass

abstract class BeanStore(
    val sessionInformation: SessionInformation,
    context: Context
) : AutoCloseable {

    /**
     * Held weakly, so once the context is gone, service lookup returns null and receiver calls are
     * skipped.
     */
    protected val weakContext = WeakReference(context)
    private val beans = ArrayList<BeanDefinition>()

    /**
     * close shuts the state manager down before it recycles the beans.
     */
    val stateManager: StateManager = StateManager(::disableDna)
    val androidContext: Context? get() = weakContext.get()

    @Suppress("UNCHECKED_CAST")
    fun <T> getAndroidService(serviceName: String): T {
        return weakContext.get()?.getSystemService(serviceName) as T
    }

    fun <T: Any> getBean(clazz: Class<T>): T {
        return getOptionalBean(clazz) ?:
                throw BeanNotFoundException("No Bean found for type ${clazz.simpleName}")
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getBean(name: String): T {
        // Names are not unique, so the earliest bean registered under a name is returned.
        return beans.firstOrNull { it.name == name }?.bean as T
                ?: throw BeanNotFoundException("No Bean found for name ${name}")
    }

    operator fun <T: Any> get(clazz: KClass<T>): T = getBean(clazz.java)

    operator fun get(name: String): Any = getBean(name)

    inline fun <reified T: Any> getBean(): T = getBean(T::class.java)

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T: Any> getOptionalBean(clazz: Class<T>): T? {
        // isInstance also matches subclasses and implementations, so if two beans share an
        // interface, the first one registered is returned. Returns null if no bean matches.
        return beans
            .firstOrNull { clazz.isInstance(it.bean) }
            ?.bean as T?
    }

    @Synchronized
    fun <T: Any> getBeans(clazz: Class<T>): List<T> {
        return beans.asSequence()
            .filter { clazz.isInstance(it.bean) }
            .map { clazz.cast(it.bean) }
            .toList()
    }

    @Synchronized
    fun registerBean(newBean: Any): BeanStore {
        // The default name is the simple class name with its first letter lowered, so SyncService
        // becomes "syncService".
        return registerBean(name(newBean), newBean)
    }

    @Synchronized
    fun registerBean(name: String, newBean: Any): BeanStore {
        beans.add(BeanDefinition(name, newBean))
        if (newBean is BroadcastReceiverBean) {
            // The receiver is registered only if the context is still alive.
            androidContext?.registerReceiver(newBean, newBean.intentFilter())
        }
        return this
    }

    @Synchronized
    override fun close() {
        stateManager.close()
        beans.forEach { recycleBean(it.bean) }
        beans.clear()
        weakContext.clear()
    }

    // Recycles every @DnaBean; disposable ones are also dropped from the store.
    @Synchronized
    open fun disableDna() {
        val toRemove = beans.iterator()
        while (toRemove.hasNext()) {
            val bean = toRemove.next().bean
            // Only an annotation on the bean's own class counts, and beans without it are left
            // alone.
            val dnaBean = bean::class.annotations.firstOrNull { it is DnaBean } as DnaBean?
            if (dnaBean != null) {
                recycleBean(bean)
                if (dnaBean.disposable) {
                    // Removing through the iterator keeps the loop valid while the list shrinks.
                    toRemove.remove()
                }
            }
        }
    }

    private fun recycleBean(bean: Any) {
        // Failures are logged and never thrown, and finally still closes the bean, so callers go
        // on to the remaining beans.
        try {
            if (bean is BroadcastReceiver) {
                androidContext?.unregisterReceiver(bean)
            }
        } catch (e: Throwable) {
            Logger.warn(e, "[DNA] Error when unregister broadcast receiver ${bean::class.simpleName}")
        } finally {
            try {
                if (bean is AutoCloseable) {
                    bean.close()
                }
            } catch (e: Throwable) {
                Logger.warn(e, "[DNA] Error when closing bean ${bean::class.simpleName}")
            }
        }
    }

    private fun name(bean: Any): String {
        return bean.javaClass.simpleName.decapitalize()
    }

    class BeanDefinition(val name: String, val bean: Any)

}
