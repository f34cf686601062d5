package com.obvizo.cylib.calc;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/**
 * Calculator stack: numbers and operators alternate (n0 op1 n1 op2 n2 ...), the last entry may be
 * an operator still waiting for its number. Multiplication and division bind before addition and
 * subtraction. After evaluate() the last operator and its number are kept, so that setLastEval()
 * can replay them on a result (repeated equals).
 */
public class Calc
{
	/** Returned when there is nothing to give back (division by zero, nothing to undo). */
	public static final BigDecimal INVALID_VALUE = BigDecimal.valueOf(Long.MIN_VALUE);

	private static final MathContext MATH_CONTEXT = MathContext.DECIMAL128;

	private final List<BigDecimal> m_numbers = new ArrayList<>();
	private final List<OpType> m_ops = new ArrayList<>();

	// the stack as it was before the last doSingleOp, for undoOp(); null when there is none
	private List<BigDecimal> m_undoNumbers;
	private List<OpType> m_undoOps;

	// the last operation of the last evaluation, for repeated equals
	private OpType m_redoOp = OpType.OpNone;
	private BigDecimal m_redoValue = INVALID_VALUE;

	/**
	 * Push a number. A number right after another number replaces it.
	 */
	public void numberValue(BigDecimal value)
	{
		if(value == null) return;
		if(!isNotEvaled()) m_numbers.set(m_numbers.size() - 1, value);
		else m_numbers.add(value);
	}

	/**
	 * Push an operator. Pending operators of the same or a higher precedence are worked out first,
	 * so getTopValue() then gives the running result (2 x 3 + gives 6, 2 + 3 x keeps 3).
	 */
	public void doSingleOp(OpType op)
	{
		if(op == null || op == OpType.OpNone) return;
		if(m_numbers.isEmpty()) m_numbers.add(BigDecimal.ZERO);
		// an operator right after another replaces it
		if(isNotEvaled()) m_ops.remove(m_ops.size() - 1);

		m_undoNumbers = new ArrayList<>(m_numbers);
		m_undoOps = new ArrayList<>(m_ops);

		while(!m_ops.isEmpty() && m_ops.get(m_ops.size() - 1).m_precedence >= op.m_precedence)
		{
			int last = m_numbers.size() - 1;
			BigDecimal r = apply(m_numbers.get(last - 1), m_ops.get(last - 1), m_numbers.get(last));
			// a division by zero stays on the stack; evaluate() then gives INVALID_VALUE
			if(r == null) break;
			m_numbers.remove(last);
			m_ops.remove(last - 1);
			m_numbers.set(last - 1, r);
		}
		m_ops.add(op);
	}

	/**
	 * Take back the last operator and the number under it (the state before the last
	 * doSingleOp), and return that number; INVALID_VALUE when the stack does not end with an
	 * operator or there is nothing to undo.
	 */
	public BigDecimal undoOp()
	{
		if(m_undoNumbers == null || !isNotEvaled() || m_ops.isEmpty()) return INVALID_VALUE;

		m_numbers.clear();
		m_numbers.addAll(m_undoNumbers);
		m_ops.clear();
		m_ops.addAll(m_undoOps);
		m_undoNumbers = null;
		m_undoOps = null;
		return m_numbers.remove(m_numbers.size() - 1);
	}

	/** The pending operator at the top of the stack, OpNone when there is none. */
	public OpType getTopOp()
	{
		return m_ops.isEmpty() ? OpType.OpNone : m_ops.get(m_ops.size() - 1);
	}

	/** The number at the top of the stack (the running result after an operator), 0 when empty. */
	public BigDecimal getTopValue()
	{
		return m_numbers.isEmpty() ? BigDecimal.ZERO : m_numbers.get(m_numbers.size() - 1);
	}

	/** True when the stack is empty or ends with an operator, i.e. it waits for a number. */
	public boolean isNotEvaled()
	{
		return m_numbers.size() == m_ops.size();
	}

	public boolean isOpEmpty()
	{
		return m_ops.isEmpty();
	}

	/** True when an evaluation with an operator happened since the last clear(). */
	public boolean canRedo()
	{
		return m_redoOp != OpType.OpNone;
	}

	/**
	 * Start over from value followed by the last evaluated operation, so evaluate() repeats it:
	 * after 2 + 3 = 5, setLastEval(5) then evaluate() gives 8.
	 */
	public void setLastEval(BigDecimal value)
	{
		m_numbers.clear();
		m_ops.clear();
		m_undoNumbers = null;
		m_undoOps = null;
		m_numbers.add(value);
		if(canRedo())
		{
			m_ops.add(m_redoOp);
			m_numbers.add(m_redoValue);
		}
	}

	/**
	 * Work out the whole stack with normal precedence and empty it. A trailing operator without
	 * its number is ignored. On division by zero (or an empty stack) INVALID_VALUE is returned and
	 * the last number is taken off, so the next number can be entered in its place.
	 */
	public BigDecimal evaluate()
	{
		if(m_numbers.isEmpty()) return INVALID_VALUE;

		List<BigDecimal> numbers = new ArrayList<>(m_numbers);
		List<OpType> ops = new ArrayList<>(m_ops);
		if(ops.size() == numbers.size()) ops.remove(ops.size() - 1);

		BigDecimal result = reduce(numbers, ops, 2);
		if(result != null) result = reduce(numbers, ops, 1);
		if(result == null)
		{
			if(m_numbers.size() > m_ops.size() && m_numbers.size() > 1) m_numbers.remove(m_numbers.size() - 1);
			return INVALID_VALUE;
		}

		int nOps = m_ops.size() == m_numbers.size() ? m_ops.size() - 1 : m_ops.size();
		if(nOps > 0)
		{
			m_redoOp = m_ops.get(nOps - 1);
			m_redoValue = m_numbers.get(nOps);
		}
		m_numbers.clear();
		m_ops.clear();
		m_undoNumbers = null;
		m_undoOps = null;
		return result;
	}

	/** Empty the stack and forget the last operation. */
	public void clear()
	{
		m_numbers.clear();
		m_ops.clear();
		m_undoNumbers = null;
		m_undoOps = null;
		m_redoOp = OpType.OpNone;
		m_redoValue = INVALID_VALUE;
	}

	// work out, left to right, every operator of the given precedence; null on division by zero,
	// else the first number
	private static BigDecimal reduce(List<BigDecimal> numbers, List<OpType> ops, int precedence)
	{
		int i = 0;
		while(i < ops.size())
		{
			if(ops.get(i).m_precedence != precedence)
			{
				++i;
				continue;
			}
			BigDecimal r = apply(numbers.get(i), ops.get(i), numbers.get(i + 1));
			if(r == null) return null;
			numbers.set(i, r);
			numbers.remove(i + 1);
			ops.remove(i);
		}
		return numbers.get(0);
	}

	private static BigDecimal apply(BigDecimal a, OpType op, BigDecimal b)
	{
		switch(op)
		{
			case OpAdd:
				return a.add(b, MATH_CONTEXT);
			case OpSub:
				return a.subtract(b, MATH_CONTEXT);
			case OpMul:
				return a.multiply(b, MATH_CONTEXT);
			case OpDiv:
				if(b.signum() == 0) return null;
				return a.divide(b, MATH_CONTEXT);
			default:
				return b;
		}
	}
}
