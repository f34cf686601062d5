package com.obvizo.cylib.calc;

/**
 * The four calculator operators; OpNone means no operator.
 */
public enum OpType
{
	OpNone(0),
	OpAdd(1),
	OpSub(1),
	OpMul(2),
	OpDiv(2);

	final int m_precedence;

	OpType(int precedence)
	{
		m_precedence = precedence;
	}
}
