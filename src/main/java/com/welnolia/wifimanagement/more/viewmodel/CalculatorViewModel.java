/*
 * Holds the state of a calculator screen: the key grid, the entries recorded so far and the text
 * of the number being typed. Each operator key carries an OperatorExecution whose Runnable works
 * on the display EditText and on the shared fields recordList, valueBuilder and isOperator. =
 * folds recordList from left to right, CE drops the last display line, C resets the display and
 * the record, and . adds at most one decimal point. The four arithmetic keys only start a new
 * display line. recordList is read and cleared here but never filled here; it and valueBuilder are
 * public fields.
 */
package com.welnolia.wifimanagement.more.viewmodel;

import static com.welnolia.wifimanagement.more.model.CalculatorModel.*;

import android.text.Layout;
import android.util.Log;
import android.widget.EditText;

import androidx.lifecycle.ViewModel;

import com.welnolia.wifimanagement.more.model.CalculatorModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CalculatorViewModel extends ViewModel {
    /**
     * CE sets this to true after dropping a line and to false when it runs on an empty record.
     */
    public boolean isOperator = false;

    /**
     * 当前计算的记录
     */
    public LinkedList<CalculatorModel> recordList = new LinkedList<>();

    /**
     * Text of the current number; the point key checks it so a number gets at most one decimal
     * point.
     */
    public StringBuilder valueBuilder = new StringBuilder();

    private String TAG = "ViewModel";


    /**
     * = 的实现
     */
    private final CalculatorModel.OperatorExecution equalExecution = new CalculatorModel.OperatorExecution() {
        @Override
        public Runnable accept(EditText text) {
            // Expects recordList to alternate NUMBER and OPERATOR entries, starting with a number,
            // e.g. 6, ×, 2, +, 1. An operator entry only stores its code, and the next number
            // applies that code to the running total. Evaluation therefore runs strictly left to
            // right with no precedence: 6×2+1 gives 13, and 1+2×3 gives 9, not 7.
            return () -> {
                if (recordList.isEmpty()) {
                    text.setText("0");
                    return;
                }
                int operator = 0;
                // The first entry seeds the total and must parse as a number, or the BigDecimal
                // constructor throws NumberFormatException.
                BigDecimal readNumber = new BigDecimal(recordList.get(0).value);
                for (int i = 1; i < recordList.size(); i++) {
                    CalculatorModel model = recordList.get(i);
                    switch (model.itemType) {
                        case OPERATOR:
                            operator = model.operatorType;
                            break;
                        case NUMBER:
                            BigDecimal nextValue = new BigDecimal(model.value);
                            // While operator is still 0, as when two numbers follow each other, no
                            // case matches and that number is skipped.
                            switch (operator) {
                                case ADD:
                                    readNumber = readNumber.add(nextValue);
                                    break;
                                case SUBTRACT:
                                    readNumber = readNumber.subtract(nextValue);
                                    break;
                                case MULTIPLY:
                                    readNumber = readNumber.multiply(nextValue);
                                    break;
                                case DIVIDE:
                                    // A zero divisor sets the total to 0 instead of throwing.
                                    if (nextValue.signum() == 0) {
                                        readNumber = new BigDecimal("0");
                                    } else {
                                        try {
                                            // Exact divide throws ArithmeticException when the
                                            // quotient does not terminate, as with 1/3; the
                                            // fallback rounds to 8 decimal places, giving
                                            // 0.33333333.
                                            readNumber = readNumber.divide(nextValue);
                                        } catch (ArithmeticException exception) {
                                            exception.printStackTrace();
                                            readNumber = readNumber.divide(nextValue, 8, RoundingMode.HALF_UP);
                                        }
                                    }

                                    break;
                            }
                            break;
                    }
                }
                // Default-locale formatter with at most 8 fraction digits; it also groups digits,
                // so 1234.5 shows as 1,234.5 in an English locale.
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(8);
                text.setText(numberFormat.format(readNumber));
                // With the record cleared, a second = in a row shows 0 unless new entries have
                // been recorded.
                recordList.clear();
                valueBuilder.append(readNumber.toString());
            };
        }
    };

    /**
     * -+*【DIVIDE】 的处理
     */
    private final CalculatorModel.OperatorExecution nextLineExecution = new CalculatorModel.OperatorExecution() {
        @Override
        public Runnable accept(EditText text) {
            return () -> {
                // The operator key only breaks the line; moving the caret to the end keeps typing
                // after the break.
                text.append("\n");
                text.setSelection(text.getText().length());
            };
        }
    };

    /**
     * CE 的实现
     */
    private final CalculatorModel.OperatorExecution ceExecution = new CalculatorModel.OperatorExecution() {
        @Override
        public Runnable accept(EditText text) {
            return () -> {
                // With no record, CE resets the current entry and the display to 0.
                if (recordList.isEmpty()) {
                    valueBuilder = new StringBuilder("0");
                    isOperator = false;
                    text.setText("0");
                    return;
                }
                // Copies every layout line except the last, cutting at each getLineEnd, so
                // "12\n+\n3" keeps "12\n+\n". These are layout lines, so a wrapped long number
                // counts as several lines. getLayout is null until the view has been laid out.
                Layout layout = text.getLayout();
                String oldValues = text.getText().toString();
                StringBuilder result = new StringBuilder();
                final int line = text.getLineCount();
                int start = 0;
                for (int i = 0; i < line; i++) {
                    // Stops before the last line; the line count does not change inside the loop,
                    // because the text is only replaced after it.
                    if (text.getLineCount() - 1 == i) {
                        break;
                    }
                    int lineEnd = layout.getLineEnd(i);
                    String lineValue = oldValues.substring(start, lineEnd);
                    Log.d("MyTextView", "setMyText: line " + lineValue);
                    result.append(lineValue);
                    start = lineEnd;
                }
                Log.d("MyTextView", "setMyText: result >>> \n" + result);
                text.setText(result);
                text.setSelection(text.getText().length());
                valueBuilder = new StringBuilder();
                isOperator = true;
            };
        }
    };

    /**
     * C 的实现
     */
    private final CalculatorModel.OperatorExecution cExecution = new CalculatorModel.OperatorExecution() {
        @Override
        public Runnable accept(EditText text) {
            return () -> {
                // Unlike CE, C leaves isOperator as it was.
                text.setText("0");
                recordList.clear();
                valueBuilder = new StringBuilder("0");
            };
        }
    };

    /**
     * . 的实现
     */
    private final CalculatorModel.OperatorExecution pointExecution = new CalculatorModel.OperatorExecution() {
        @Override
        public Runnable accept(EditText text) {
            return () -> {
                // A second point press is ignored while valueBuilder already holds a point.
                if (valueBuilder.toString().contains(".")) {
                    return;
                }
                valueBuilder.append(".");
                text.append(".");
            };
        }
    };

    /**
     * Twenty keys in insertion order. Number keys carry only a digit, while operator keys carry
     * their action and code. The two operator entries with an empty value have neither an
     * execution nor a code.
     */
    public final List<CalculatorModel> calculatorItems = new ArrayList<>();

    public CalculatorViewModel() {
        calculatorItems.add(new CalculatorModel("CE", OPERATOR, ceExecution, CE));

        calculatorItems.add(new CalculatorModel("C", OPERATOR, cExecution, C));

        calculatorItems.add(new CalculatorModel("", OPERATOR));

        calculatorItems.add(new CalculatorModel("÷", OPERATOR, nextLineExecution, DIVIDE));

        calculatorItems.add(new CalculatorModel("7", NUMBER));

        calculatorItems.add(new CalculatorModel("8", NUMBER));

        calculatorItems.add(new CalculatorModel("9", NUMBER));

        calculatorItems.add(new CalculatorModel("×", OPERATOR, nextLineExecution, MULTIPLY));

        calculatorItems.add(new CalculatorModel("4", NUMBER));

        calculatorItems.add(new CalculatorModel("5", NUMBER));

        calculatorItems.add(new CalculatorModel("6", NUMBER));

        calculatorItems.add(new CalculatorModel("-", OPERATOR, nextLineExecution, SUBTRACT));

        calculatorItems.add(new CalculatorModel("1", NUMBER));

        calculatorItems.add(new CalculatorModel("2", NUMBER));

        calculatorItems.add(new CalculatorModel("3", NUMBER));

        calculatorItems.add(new CalculatorModel("+", OPERATOR, nextLineExecution, ADD));

        calculatorItems.add(new CalculatorModel("", OPERATOR));

        calculatorItems.add(new CalculatorModel("0", NUMBER));

        calculatorItems.add(new CalculatorModel(".", OPERATOR, pointExecution, point));

        calculatorItems.add(new CalculatorModel("=", OPERATOR, equalExecution, EQUAL));

    }


}
