/*
 * Object pooling helpers: createPool wraps a thread-synchronized pool of fixed capacity in a
 * ResettingPool. acquire takes a pooled object or builds one through the Factory when the pool is
 * empty. release runs the Resetter and hands the object back. For Poolable objects, the inPool
 * flag on their pool state is flipped on each acquire and release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
    public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    /**
     * n is the most objects kept while idle; acquire still creates new instances beyond that when
     * the pool is empty. The resetter is always the no-op one.
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(int n, Factory<T> factory) {
        Pools.SynchronizedPool<T> basePool = new Pools.SynchronizedPool<>(n);
        Resetter resetter = NOOP_RESETTER;
        return new ResettingPool<T>(basePool, factory, resetter);
    }

    public static final class ResettingPool<T>
    implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public ResettingPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(T t) {
            // Only Poolable objects get their pool state flag set; other types skip this step and
            // are still reset and released.
            if (t instanceof Poolable) {
                ((PoolStateHolder.PoolState) ((Poolable) t).getPoolState()).inPool = true;
            }
            // Reset runs before the object re-enters the pool, so a later acquire gets it in its
            // reset state; the boolean result comes from the wrapped pool.
            this.resetter.reset(t);
            return this.pool.release(t);
        }

        @Override
        public T acquire() {
            Object pooled = this.pool.acquire();
            Object instance = pooled;
            // Pool is empty: build a fresh instance from the factory
            if (pooled == null) {
                instance = this.factory.create();
                // The message is only built when verbose logging is on.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    StringBuilder message = new StringBuilder();
                    message.append("Created new ");
                    message.append(instance.getClass());
                    Log.v("FactoryPools", message.toString());
                }
            }
            // The inPool flag is cleared for both reused and newly created objects.
            if (instance instanceof Poolable) {
                ((PoolStateHolder.PoolState) ((Poolable) instance).getPoolState()).inPool = false;
            }
            return (T) instance;
        }
    }

    public static interface Poolable {
        public PoolStateHolder getPoolState();
    }

    public static interface Resetter<T> {
        public void reset(T object);
    }

    public static interface Factory<T> {
        public T create();
    }
}
