/*
 * Doubly linked node holding one CalculatorModel: add links a successor in both directions and
 * returns it, so calls can be chained, and removeNext unlinks the successor on both sides.
 */
package com.welnolia.wifimanagement.more.model;

/**
 * 链表数据结构
 */
public class CalculatorChain {

    /**
     * 表示下一个节点
     */
    public CalculatorChain nextData;

    /**
     * 表示前一个节点
     */
    public CalculatorChain prevData;

    /**
     * 承载数据
     */
    public CalculatorModel data;

    public CalculatorChain(CalculatorModel data) {
        this.data = data;
    }

    public CalculatorChain() {
    }

    /**
     * @param nextData 下一个节点
     * @return 返回下一个节点
     */
    public CalculatorChain add(CalculatorChain nextData) {
        this.nextData = nextData;
        this.nextData.prevData = this;
        return this.nextData;
    }

    /**
     * Does nothing when there is no successor; the detached node keeps its own nextData.
     */
    public void removeNext() {
        if (this.nextData != null) {
            this.nextData.prevData = null;
            this.nextData = null;
        }
    }
}
