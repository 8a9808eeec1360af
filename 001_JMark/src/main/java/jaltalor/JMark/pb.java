package jaltalor.JMark;

/**
 * Parses an infix integer expression into at most 5 binary nodes and evaluates them. All state is
 * static and preallocated, so calls must not overlap.
 */
public class pb extends sb
{
	static final int TOKEN_PLUS = 1;//token types
	static final int TOKEN_MINUS = 2;
	static final int TOKEN_MULTIPLY = 3;
	static final int TOKEN_DIVIDE = 4;
	static final int TOKEN_OPEN_PAREN = 5;
	static final int TOKEN_CLOSE_PAREN = 6;
	static final int TOKEN_CALL = 7;
	static final int TOKEN_NUMBER = 30;
	static final int TOKEN_RESULT = 40;
	static final int TOKEN_VARIABLE = 50;
	static final int TOKEN_NODE = 20;
	static final int PRIORITY_SUM = 5, PRIORITY_DIFF = 5;//priorities
	static final int PRIORITY_PRODUCT = 10, PRIORITY_QUOTIENT = 10;
	static final int PRIORITY_POWER = 15;
	static final int PRIORITY_OPERAND = 30;
	static final int PRIORITY_OPEN = 100, PRIORITY_CLOSE = 100;
	static final int MAX_ITEMS = 1000;
	static hc[] parseStates = new hc[40];
	static t[] variables = new t[6];
	static char[] expressionBuffer = new char[24];
	static char[] numberBuffer = new char[6];
	static char[] input;
	int position;
	static k[] operatorStack = new k[7];
	static k[] operandStack = new k[7];
	static tc[] expressionNodes = new tc[5];  // each node: operator, left operand, right operand
	static k currentToken,
			rightOperand,
			leftOperand,
			operatorToken;
	static int operatorCount;
	static int operandCount;
	static int nodeCount;

	/**
	 * Picks slot i in 4..79 from the countdown _506, which restarts at 1000 once it drops below 1.
	 * atestslot therefore needs at least 80 entries. Case 7 also reads slots i - 1 and i - 2.
	 */
	public void _84(p atestslot[])
	{
		int i;
		i = 4 + sb._506 % 76;
		sb._506--;
		if(sb._506 < 1) sb._506 = 1000;
		// j decides whether the parsed expression is also evaluated
		int j;
		// Only values above 500 are evaluated; other slots are only parsed, giving 1 on success.
		j = atestslot[i]._107 - 500;
		if(j > 0) j = 1;
		else
			j = 0;
		int k;
		switch(sb._505)
		{
		case 0: /* '\0' */
			k = evaluateExpression(atestslot[i]._105, j);
			break;

		case 1: /* '\001' */
			k = evaluateExpression(atestslot[i]._105, j);
			break;

		case 2: /* '\002' */
			k = evaluateExpression(atestslot[i]._105, j);
			break;

		case 3: /* '\003' */
			k = evaluateExpression(atestslot[i]._105, j);
			break;

		case 4: /* '\004' */
			k = evaluateExpression(atestslot[i]._105, j);
			break;

		case 5: /* '\005' */
			k = evaluateExpression(atestslot[i]._105, j);
			break;

		case 6: /* '\006' */
			k = evaluateExpression(atestslot[i]._105, j);
			break;

		case 7: /* '\007' */
			evaluateExpression(atestslot[i - 1]._105, j);
			k = evaluateExpression(atestslot[i - 2]._105, j);
			break;

		default:
			k = evaluateExpression(atestslot[i]._105, j);
			break;
		}
		// Any result outside 1..182, including the parse failure -1, is passed to _145 as an
		// error.
		if(k < 1 || k > 182)
			_145("Arithmetic evaluation error.");
		// _505 cycles through 0..8.
		sb._505++;
		if(sb._505 > 8)
			sb._505 = 0;
	}

	/**
	 * Copies ac up to and including its 0, so ac must contain a 0 within its first 24 chars.
	 * Afterwards i counts that terminator: "1+2*3" gives i = 6, the shortest accepted length.
	 */
	public void loadExpression(char ac[])
	{
		int i = 0;
		do
		{
			expressionBuffer[i] = ac[i];
			if(ac[i++] == 0)
				break;
		} while(true);
		// '(' through '9' covers the parentheses, operators, comma, period and digits.
		if(expressionBuffer[0] < '(' || expressionBuffer[0] > '9')
			_145("String for parsing not properly passed.");
		if(expressionBuffer[1] < '(' || expressionBuffer[1] > '9')
			_145("String for parsing not properly passed.");
		if(i < 6)
			_145("String for parsing not properly passed.");
		if(i > 23)
			_145("String for parsing not properly passed.");
	}

	/**
	 * Operator-precedence parse into expressionNodes. Each open parenthesis raises _788 by 100 and
	 * each close lowers it again; an operator's priority is its own plus _788. In "1+2*3" the node
	 * 2*3 is built first and 1 + that node is the root, the last node added. Returns -1 on a
	 * syntax error, otherwise 1.
	 */
	public int parseTokens(hc hc1)
	{
		input = expressionBuffer;
		position = 0;
		reset();
		hc1._788 = 0;
		hc1._786 = 1;
		while(position < input.length && input[position] != 0)
		{
			hc1._786 = nextToken();
			if(hc1._786 == 5)
			{
				hc1._788 += 100;
				continue;
			}
			if(hc1._786 < 30)
			{
				_145("Error - operand expected.");
				int i = -1;
				return i;
			}
			pushOperand(currentToken);
			if(input[position] != 0)
			{

				hc1._786 = nextToken();
				// A close parenthesis is followed by the next operator, or ends the input.
				while(hc1._786 == 6 && input[position] != 0)
				{
					hc1._788 = hc1._788 - 100;
					hc1._786 = nextToken();
				}
				if(hc1._786 == 6)
					hc1._787 = 0;
				else
				{
					currentToken._83 += hc1._788;
					hc1._787 = currentToken._83;
					if(hc1._786 > 7 && hc1._786 < 30 && input[position] != 0)
					{
						_145("Error - operator expected.");
						int j = -1;
						return j;
					}
				}
			} else
			{
				hc1._787 = 0;
			}
			do
			{
				// Reduces while the stacked operator's priority is at least the current one. At
				// end of input _787 is 0, so every pending operator is reduced.
				if(operatorCount == 0)
					break;
				if(operatorStack[operatorCount - 1]._83 < hc1._787)
					break;
				popOperand(rightOperand);
				popOperand(leftOperand);
				popOperator(operatorToken);
				addNode(operatorToken, leftOperand, rightOperand);
				// The built node goes back on the operand stack as type 20, referring to its node
				// index.
				operatorToken._82 = 20;
				operatorToken._84 = nodeCount - 1;
				pushOperand(operatorToken);
			} while(true);
			if(position < input.length && input[position] != 0)
				pushOperator(currentToken);
		}

		return 1;
	}

	/**
	 * Evaluates node i recursively. Operand type 20 refers to another node, type 40 to variables,
	 * and anything else is the literal in _85.
	 */
	public int evaluateNode(int i)
	{
		int l;
		int i1;
		int j1;
		if(expressionNodes[i]._922._82 == 20)
			l = evaluateNode(expressionNodes[i]._922._84);
		else
		if(expressionNodes[i]._922._82 == 40)
			l = variables[expressionNodes[i]._922._84]._134;
		else
			l = expressionNodes[i]._922._85;
		if(expressionNodes[i]._923._82 == 20)
			i1 = evaluateNode(expressionNodes[i]._923._84);
		else
		if(expressionNodes[i]._923._82 == 40)
			i1 = variables[expressionNodes[i]._923._84]._134;
		else
			i1 = expressionNodes[i]._923._85;
		switch(expressionNodes[i]._921._82)
		{
		default:
			j1 = 0;
			_145("Error in parser result calculation.");
			break;

		case 1: /* '\001' */
			j1 = l + i1;
			break;

		case 2: /* '\002' */
			j1 = l - i1;
			break;

		case 3: /* '\003' */
			j1 = l * i1;
			break;

		// Integer division truncates toward zero; a zero divisor throws ArithmeticException.
		case 4: /* '\004' */
			j1 = l / i1;
			break;
		}
		return j1;
	}

	/**
	 * With i == 0 only the parse status (1 or -1) is returned. An expression that yields no node,
	 * such as an empty one, evaluates to -1 like a parse failure.
	 */
	public int evaluateExpression(char ac[], int i)
	{
		loadExpression(ac);
		int j = parseTokens(parseStates[25]);
		if(i == 0) return j;
		if(j == -1 || nodeCount == 0)
			return -1;
		return evaluateNode(nodeCount - 1);
	}
	public void plusToken()
	{
		currentToken._82 = 1;
		currentToken._83 = 1;
		position++;
	}

	public void minusToken()
	{
		currentToken._82 = 2;
		currentToken._83 = 5;
		position++;
	}

	public void multiplyToken()
	{
		currentToken._82 = 3;
		currentToken._83 = 10;
		position++;
	}

	public void divideToken()
	{
		currentToken._82 = 4;
		currentToken._83 = 10;
		position++;
	}

	public void openParenToken()
	{
		currentToken._82 = 5;
		currentToken._83 = 100;
		position++;
	}

	public void closeParen()
	{
		currentToken._82 = 6;
		currentToken._83 = 100;
		position++;
	}

	/**
	 * Push and pop copy fields into preallocated slots, so callers keep their own k objects.
	 * Operands carry _84 and operators carry _83.
	 */
	public void popOperand(k y1)
	{
		operandCount--;
		y1._82 = operandStack[operandCount]._82;
		y1._85 = operandStack[operandCount]._85;
		y1._84 = operandStack[operandCount]._84;
	}

	public void pushOperator(k y1)
	{
		operatorStack[operatorCount]._82 = y1._82;
		operatorStack[operatorCount]._85 = y1._85;
		operatorStack[operatorCount]._83 = y1._83;
		operatorCount++;
	}

	public void popOperator(k y1)
	{
		operatorCount--;
		y1._82 = operatorStack[operatorCount]._82;
		y1._85 = operatorStack[operatorCount]._85;
		y1._83 = operatorStack[operatorCount]._83;
	}

	public void addNode(k y1, k y2, k y3)
	{
		expressionNodes[nodeCount]._921._82 = y1._82;
		expressionNodes[nodeCount]._921._85 = y1._85;
		expressionNodes[nodeCount]._921._83 = y1._83;
		expressionNodes[nodeCount]._922._82 = y2._82;
		expressionNodes[nodeCount]._922._85 = y2._85;
		expressionNodes[nodeCount]._922._84 = y2._84;
		expressionNodes[nodeCount]._923._82 = y3._82;
		expressionNodes[nodeCount]._923._85 = y3._85;
		expressionNodes[nodeCount]._923._84 = y3._84;
		nodeCount++;
	}

	/**
	 * Returns the type of currentToken. A run of spaces is skipped and the previous token's type
	 * is returned again.
	 */
	public int nextToken()
	{
		if(input[position] == '+')
			plusToken();
		else
		if(input[position] == '-')
			minusToken();
		else
		if(input[position] == '*')
			multiplyToken();
		else
		if(input[position] == '/')
			divideToken();
		else
		if(input[position] == '(')
			openParenToken();
		else
		if(input[position] == ')')
			closeParen();
		else
		if(Character.isDigit(input[position]) || input[position] == '+' || input[position] == '-')
		{
			int i = 0;
			currentToken._82 = 30;
			currentToken._83 = 1000;
			// numberBuffer holds 6 chars, so a number may have at most 5 characters before its
			// terminator.
			do
			{
				numberBuffer[i] = input[position];
				i++;
				position++;
				if(!Character.isDigit(input[position]) && input[position] != '.')
				{
					numberBuffer[i] = 0;
					currentToken._85 = parseInt(numberBuffer);
					break;
				}
			} while(true);
		} else
		if(input[position] == ' ')
		{
			do
			{
				if(input[position] != ' ')
					break;
				if(position >= input.length)
					break;
				position++;
			} while(true);
		}
		return currentToken._82;
	}

	public void reset()
	{
		nodeCount = 0;
		operatorCount = 0;
		operandCount = 0;
	}

	public void pushOperand(k y1)
	{
		operandStack[operandCount]._82 = y1._82;
		operandStack[operandCount]._85 = y1._85;
		operandStack[operandCount]._84 = y1._84;
		operandCount++;
	}

	/**
	 * Reads decimal digits up to the first 0; for example "123" gives 123.
	 */
	public int parseInt(char ac[])
	{
		int i = 0;
		int j = 0;
		for(i = 0; i < ac.length && ac[i] != 0; i++)
		{
			j = (j *= 10) + (ac[i] - 48);
		}

		return j;
	}

	static {
		// Fills every static slot once, since push, pop and addNode only copy into existing
		// objects.
		int i = 0;
		do
		{
			if(i >= 40)
				break;
			parseStates[i++] = new hc();
		} while(true);
		i = 0;
		do
		{
			if(i >= 6)
				break;
			variables[i++] = new t();
		} while(true);
		i = 0;
		do
		{
			if(i >= 7)
				break;
			operatorStack[i++] = new k();
		} while(true);
		i = 0;
		do
		{
			if(i >= 7)
				break;
			operandStack[i++] = new k();
		} while(true);
		i = 0;
		do
		{
			if(i >= 5)
				break;
			expressionNodes[i] = new tc();
			expressionNodes[i]._921 = new k();
			expressionNodes[i]._922 = new k();
			expressionNodes[i]._923 = new k();
			i++;
		} while(true);
		currentToken = new k();
		rightOperand = new k();
		leftOperand = new k();
		operatorToken = new k();
	}
}
