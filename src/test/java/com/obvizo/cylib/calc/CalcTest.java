package com.obvizo.cylib.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class CalcTest
{
	private final Calc calc = new Calc();

	private static void assertValue(String expected, BigDecimal actual)
	{
		assertEquals(expected, 0, new BigDecimal(expected).compareTo(actual));
	}

	private void enter(String number, OpType op)
	{
		calc.numberValue(new BigDecimal(number));
		calc.doSingleOp(op);
	}

	@Test
	public void precedenceAndRunningResult()
	{
		enter("2", OpType.OpAdd);
		enter("3", OpType.OpMul);
		assertValue("3", calc.getTopValue());    // 2 + 3 x: the product is still open
		calc.numberValue(new BigDecimal("4"));
		assertValue("14", calc.evaluate());

		enter("2", OpType.OpMul);
		enter("3", OpType.OpSub);
		assertValue("6", calc.getTopValue());    // 2 x 3 -: worked out
		calc.numberValue(new BigDecimal("10"));
		calc.doSingleOp(OpType.OpDiv);
		calc.numberValue(new BigDecimal("4"));
		assertValue("3.5", calc.evaluate());
	}

	@Test
	public void operatorAfterOperatorReplacesIt()
	{
		enter("2", OpType.OpAdd);
		enter("3", OpType.OpSub);                // 2 + 3 - shows 5
		assertValue("5", calc.getTopValue());
		assertValue("3", calc.undoOp());         // back to 2 + with 3 given back
		assertEquals(OpType.OpAdd, calc.getTopOp());
		enter("3", OpType.OpMul);                // now 2 + 3 x
		assertValue("3", calc.getTopValue());
		calc.numberValue(new BigDecimal("4"));
		assertValue("14", calc.evaluate());
		assertTrue(calc.undoOp().equals(Calc.INVALID_VALUE));
	}

	@Test
	public void repeatedEqualsReplaysLastOperation()
	{
		assertTrue(!calc.canRedo());
		enter("2", OpType.OpAdd);
		enter("3", OpType.OpMul);
		calc.numberValue(new BigDecimal("4"));
		BigDecimal r = calc.evaluate();
		assertTrue(calc.isOpEmpty() && calc.canRedo() && calc.isNotEvaled());
		calc.setLastEval(r);
		assertValue("56", calc.evaluate());      // x 4 again
		calc.clear();
		assertTrue(!calc.canRedo());
	}

	@Test
	public void divideByZeroGivesInvalidAndKeepsTheDivision()
	{
		enter("7", OpType.OpDiv);
		calc.numberValue(BigDecimal.ZERO);
		assertTrue(calc.evaluate().equals(Calc.INVALID_VALUE));
		assertTrue(calc.isNotEvaled());          // 7 / waits for another number
		calc.numberValue(new BigDecimal("2"));
		assertValue("3.5", calc.evaluate());
		assertTrue(calc.evaluate().equals(Calc.INVALID_VALUE));   // nothing left
	}
}
