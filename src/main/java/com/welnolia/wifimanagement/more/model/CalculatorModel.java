/*
 * Describes one calculator key or recorded entry. Each holds a display value, an item type (number
 * or operator) and, for operators, an OperatorExecution that builds the key's action plus an
 * operator code from OperatorType. getItemType exposes the item type to the multi-item list
 * adapter so it can tell number keys from operator keys.
 */
package com.welnolia.wifimanagement.more.model;

import android.widget.EditText;

import androidx.annotation.IntDef;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CalculatorModel implements MultiItemEntity {
    public final static int NUMBER = 8161801;
    public final static int OPERATOR = 8161800;

    /**
     * Source retention makes these annotations only guide lint checks on int arguments; they leave
     * nothing at runtime.
     */
    @IntDef(value = {NUMBER, OPERATOR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    public String value;

    /**
     * Defaults to NUMBER, so the no-argument and one-argument constructors produce number entries.
     */
    public int itemType = NUMBER;

    public OperatorExecution execution;

    public int operatorType;


    public CalculatorModel() {
    }

    public CalculatorModel(String value) {
        this.value = value;
    }

    public CalculatorModel(String value, @TYPE int itemType) {
        this.value = value;
        this.itemType = itemType;
    }

    public CalculatorModel(String value, @TYPE int itemType, OperatorExecution execution) {
        this.value = value;
        this.itemType = itemType;
        this.execution = execution;
    }

    public CalculatorModel(String value, @TYPE int itemType, OperatorExecution execution, @OperatorType int operatorType) {
        this.value = value;
        this.itemType = itemType;
        this.execution = execution;
        this.operatorType = operatorType;
    }

    public final static int ADD = 144;
    public final static int SUBTRACT = 145;
    public final static int MULTIPLY = 146;
    public final static int DIVIDE = 147;

    public final static int CE = 148;
    public final static int C = 149;
    public final static int BACK = 150;
    public final static int EQUAL = 151;

    /**
     * The point and sign codes share one range with the arithmetic and control codes, so the
     * single operatorType field can hold any of them.
     */
    public final static int point = 152;
    public final static int sign = 153;


    @IntDef(value = {ADD, SUBTRACT, MULTIPLY, DIVIDE, CE, C, BACK, EQUAL, point, sign})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperatorType {
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }


    /**
     * 操作的执行
     */
    public interface OperatorExecution {
        /**
         * Returns the action instead of running it, so the caller chooses when it runs; the
         * EditText is the display that the action reads and writes.
         */
        Runnable accept(EditText editText);
    }
}
