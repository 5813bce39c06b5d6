package app.pool;

/**
 * The pool state a FactoryPools.Poolable carries.
 */
public abstract class PoolStateHolder {

    /** Whether the object is in its pool (released) or handed out. */
    public static class PoolState extends PoolStateHolder {
        /**
         * Volatile, so a change made on one thread is seen at once on the others.
         */
        public volatile boolean inPool;
    }
}
