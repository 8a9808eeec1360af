package jaltalor.JMark;

/**
 * Parses an infix integer expression into at most 5 binary nodes and evaluates them. All state is
 * static and preallocated, so calls must not overlap.
 */
public class ExpressionParser extends ProcessorWorkload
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
	static ParseState[] parseStates = new ParseState[40];
	static Variable[] variables = new Variable[6];
	static char[] expressionBuffer = new char[24];
	static char[] numberBuffer = new char[6];
	static char[] input;
	int position;
	static Token[] operatorStack = new Token[7];
	static Token[] operandStack = new Token[7];
	static ExpressionNode[] expressionNodes = new ExpressionNode[5];  // each node: operator, left operand, right operand
	static Token currentToken,
			rightOperand,
			leftOperand,
			operatorToken;
	static int operatorCount;
	static int operandCount;
	static int nodeCount;

	/**
	 * Picks slot i in 4..79 from the countdown slotCountdown, which restarts at 1000 once it drops
	 * below 1. slots therefore needs at least 80 entries. Case 7 also reads slots i - 1 and i - 2.
	 */
	public void evaluate(TestSlot slots[])
	{
		int i;
		i = 4 + ProcessorWorkload.slotCountdown % 76;
		ProcessorWorkload.slotCountdown--;
		if(ProcessorWorkload.slotCountdown < 1) ProcessorWorkload.slotCountdown = 1000;
		// j decides whether the parsed expression is also evaluated
		int j;
		// Only values above 500 are evaluated; other slots are only parsed, giving 1 on success.
		j = slots[i].value - 500;
		if(j > 0) j = 1;
		else
			j = 0;
		int k;
		switch(ProcessorWorkload.evaluationCase)
		{
		case 0:
			k = evaluateExpression(slots[i].expression, j);
			break;

		case 1:
			k = evaluateExpression(slots[i].expression, j);
			break;

		case 2:
			k = evaluateExpression(slots[i].expression, j);
			break;

		case 3:
			k = evaluateExpression(slots[i].expression, j);
			break;

		case 4:
			k = evaluateExpression(slots[i].expression, j);
			break;

		case 5:
			k = evaluateExpression(slots[i].expression, j);
			break;

		case 6:
			k = evaluateExpression(slots[i].expression, j);
			break;

		case 7:
			evaluateExpression(slots[i - 1].expression, j);
			k = evaluateExpression(slots[i - 2].expression, j);
			break;

		default:
			k = evaluateExpression(slots[i].expression, j);
			break;
		}
		// Any result outside 1..182, including the parse failure -1, is passed to reportError as an
		// error.
		if(k < 1 || k > 182)
			reportError("Arithmetic evaluation error.");
		// evaluationCase cycles through 0..8.
		ProcessorWorkload.evaluationCase++;
		if(ProcessorWorkload.evaluationCase > 8)
			ProcessorWorkload.evaluationCase = 0;
	}

	/**
	 * Copies expression up to and including its 0, so expression must contain a 0 within its first
	 * 24 chars. Afterwards i counts that terminator: "1+2*3" gives i = 6, the shortest accepted
	 * length.
	 */
	public void loadExpression(char expression[])
	{
		int i = 0;
		do
		{
			expressionBuffer[i] = expression[i];
			if(expression[i++] == 0)
				break;
		} while(true);
		// '(' through '9' covers the parentheses, operators, comma, period and digits.
		if(expressionBuffer[0] < '(' || expressionBuffer[0] > '9')
			reportError("String for parsing not properly passed.");
		if(expressionBuffer[1] < '(' || expressionBuffer[1] > '9')
			reportError("String for parsing not properly passed.");
		if(i < 6)
			reportError("String for parsing not properly passed.");
		if(i > 23)
			reportError("String for parsing not properly passed.");
	}

	/**
	 * Operator-precedence parse into expressionNodes. Each open parenthesis raises nesting by 100 and
	 * each close lowers it again; an operator's priority is its own plus nesting. In "1+2*3" the node
	 * 2*3 is built first and 1 + that node is the root, the last node added. Returns -1 on a
	 * syntax error, otherwise 1.
	 */
	public int parseTokens(ParseState state)
	{
		input = expressionBuffer;
		position = 0;
		reset();
		state.nesting = 0;
		state.tokenType = 1;
		while(position < input.length && input[position] != 0)
		{
			state.tokenType = nextToken();
			if(state.tokenType == TOKEN_OPEN_PAREN)
			{
				state.nesting += 100;
				continue;
			}
			if(state.tokenType < TOKEN_NUMBER)
			{
				reportError("Error - operand expected.");
				return -1;
			}
			pushOperand(currentToken);
			if(input[position] != 0)
			{

				state.tokenType = nextToken();
				// A close parenthesis is followed by the next operator, or ends the input.
				while(state.tokenType == TOKEN_CLOSE_PAREN && input[position] != 0)
				{
					state.nesting = state.nesting - 100;
					state.tokenType = nextToken();
				}
				if(state.tokenType == TOKEN_CLOSE_PAREN)
					state.priority = 0;
				else
				{
					currentToken.priority += state.nesting;
					state.priority = currentToken.priority;
					if(state.tokenType > TOKEN_CALL && state.tokenType < TOKEN_NUMBER && input[position] != 0)
					{
						reportError("Error - operator expected.");
						return -1;
					}
				}
			} else
			{
				state.priority = 0;
			}
			do
			{
				// Reduces while the stacked operator's priority is at least the current one. At
				// end of input priority is 0, so every pending operator is reduced.
				if(operatorCount == 0)
					break;
				if(operatorStack[operatorCount - 1].priority < state.priority)
					break;
				popOperand(rightOperand);
				popOperand(leftOperand);
				popOperator(operatorToken);
				addNode(operatorToken, leftOperand, rightOperand);
				// The built node goes back on the operand stack as type 20, referring to its node
				// index.
				operatorToken.type = TOKEN_NODE;
				operatorToken.node = nodeCount - 1;
				pushOperand(operatorToken);
			} while(true);
			if(position < input.length && input[position] != 0)
				pushOperator(currentToken);
		}

		return 1;
	}

	/**
	 * Evaluates node i recursively. Operand type 20 refers to another node, type 40 to variables,
	 * and anything else is the literal in value.
	 */
	public int evaluateNode(int i)
	{
		int l;
		int i1;
		int j1;
		if(expressionNodes[i].left.type == TOKEN_NODE)
			l = evaluateNode(expressionNodes[i].left.node);
		else
		if(expressionNodes[i].left.type == 40)
			l = variables[expressionNodes[i].left.node].value;
		else
			l = expressionNodes[i].left.value;
		if(expressionNodes[i].right.type == TOKEN_NODE)
			i1 = evaluateNode(expressionNodes[i].right.node);
		else
		if(expressionNodes[i].right.type == 40)
			i1 = variables[expressionNodes[i].right.node].value;
		else
			i1 = expressionNodes[i].right.value;
		switch(expressionNodes[i].operator.type)
		{
		default:
			j1 = 0;
			reportError("Error in parser result calculation.");
			break;

		case TOKEN_PLUS:
			j1 = l + i1;
			break;

		case TOKEN_MINUS:
			j1 = l - i1;
			break;

		case TOKEN_MULTIPLY:
			j1 = l * i1;
			break;

		// Integer division truncates toward zero; a zero divisor throws ArithmeticException.
		case TOKEN_DIVIDE:
			j1 = l / i1;
			break;
		}
		return j1;
	}

	/**
	 * With i == 0 only the parse status (1 or -1) is returned. An expression that yields no node,
	 * such as an empty one, evaluates to -1 like a parse failure.
	 */
	public int evaluateExpression(char expression[], int i)
	{
		loadExpression(expression);
		int j = parseTokens(parseStates[25]);
		if(i == 0) return j;
		if(j == -1 || nodeCount == 0)
			return -1;
		return evaluateNode(nodeCount - 1);
	}
	public void plusToken()
	{
		currentToken.type = TOKEN_PLUS;
		currentToken.priority = 1;
		position++;
	}

	public void minusToken()
	{
		currentToken.type = TOKEN_MINUS;
		currentToken.priority = 5;
		position++;
	}

	public void multiplyToken()
	{
		currentToken.type = TOKEN_MULTIPLY;
		currentToken.priority = 10;
		position++;
	}

	public void divideToken()
	{
		currentToken.type = TOKEN_DIVIDE;
		currentToken.priority = 10;
		position++;
	}

	public void openParenToken()
	{
		currentToken.type = TOKEN_OPEN_PAREN;
		currentToken.priority = 100;
		position++;
	}

	public void closeParen()
	{
		currentToken.type = TOKEN_CLOSE_PAREN;
		currentToken.priority = 100;
		position++;
	}

	/**
	 * Push and pop copy fields into preallocated slots, so callers keep their own Token objects.
	 * Operands carry node and operators carry priority.
	 */
	public void popOperand(Token token)
	{
		operandCount--;
		token.type = operandStack[operandCount].type;
		token.value = operandStack[operandCount].value;
		token.node = operandStack[operandCount].node;
	}

	public void pushOperator(Token token)
	{
		operatorStack[operatorCount].type = token.type;
		operatorStack[operatorCount].value = token.value;
		operatorStack[operatorCount].priority = token.priority;
		operatorCount++;
	}

	public void popOperator(Token token)
	{
		operatorCount--;
		token.type = operatorStack[operatorCount].type;
		token.value = operatorStack[operatorCount].value;
		token.priority = operatorStack[operatorCount].priority;
	}

	public void addNode(Token operator, Token left, Token right)
	{
		expressionNodes[nodeCount].operator.type = operator.type;
		expressionNodes[nodeCount].operator.value = operator.value;
		expressionNodes[nodeCount].operator.priority = operator.priority;
		expressionNodes[nodeCount].left.type = left.type;
		expressionNodes[nodeCount].left.value = left.value;
		expressionNodes[nodeCount].left.node = left.node;
		expressionNodes[nodeCount].right.type = right.type;
		expressionNodes[nodeCount].right.value = right.value;
		expressionNodes[nodeCount].right.node = right.node;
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
			currentToken.type = TOKEN_NUMBER;
			currentToken.priority = 1000;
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
					currentToken.value = parseInt(numberBuffer);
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
		return currentToken.type;
	}

	public void reset()
	{
		nodeCount = 0;
		operatorCount = 0;
		operandCount = 0;
	}

	public void pushOperand(Token token)
	{
		operandStack[operandCount].type = token.type;
		operandStack[operandCount].value = token.value;
		operandStack[operandCount].node = token.node;
		operandCount++;
	}

	/**
	 * Reads decimal digits up to the first 0; for example "123" gives 123.
	 */
	public int parseInt(char digits[])
	{
		int i = 0;
		int j = 0;
		for(i = 0; i < digits.length && digits[i] != 0; i++)
		{
			j = (j *= 10) + (digits[i] - 48);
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
			parseStates[i++] = new ParseState();
		} while(true);
		i = 0;
		do
		{
			if(i >= 6)
				break;
			variables[i++] = new Variable();
		} while(true);
		i = 0;
		do
		{
			if(i >= 7)
				break;
			operatorStack[i++] = new Token();
		} while(true);
		i = 0;
		do
		{
			if(i >= 7)
				break;
			operandStack[i++] = new Token();
		} while(true);
		i = 0;
		do
		{
			if(i >= 5)
				break;
			expressionNodes[i] = new ExpressionNode();
			expressionNodes[i].operator = new Token();
			expressionNodes[i].left = new Token();
			expressionNodes[i].right = new Token();
			i++;
		} while(true);
		currentToken = new Token();
		rightOperand = new Token();
		leftOperand = new Token();
		operatorToken = new Token();
	}
}
