package com.bm.qianba.imageloader;

/**
 * Result callback for asynchronous jobs. The op value tells the caller which job finished.
 */
public interface JHZListener {

    /**
     * 操作失败
     * @param op
     * @param errmsg
     */
    public void OnError(int op, String errmsg);

    /**
     * 操作成功
     *
     * @param op 代表不同的任务
     */
    public void OnComplete(int op, int state, Object o);

}
