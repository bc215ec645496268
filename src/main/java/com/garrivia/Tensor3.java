/*
 * Represents a rows by cols by depth block of Expressions as an Expression in its own right, so
 * algebra operations apply to it cell by cell. Most operations build a new Tensor3 from a freshly
 * allocated array, with each cell produced by the matching call on the original cell, and leave
 * this one unchanged. setSubMatrix and setAllOnes are the exceptions: they change this tensor in
 * place, and setSubMatrix grows the array when indices run past its edges. Sizes are always read
 * from data, data[0] and data[0][0], so the block is assumed to be regular. Binary operations need
 * either a scalar or a Tensor3 of the same shape.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

public final class Tensor3 extends Expression {

	private int depth;
	 Expression [][][] data;
	
	
	public Tensor3(int rows, int cols, int depth) {
		// Every cell starts as the same Constant.ZERO object.
		this(Constant.ZERO, rows, cols,depth);
	}
	
	
	public Tensor3(Expression expr) { 
		if (expr == null) 
			data = new Expression[][][] {{{Constant.ZERO}}};
		else if (expr instanceof Vector2) 
			data = new Expression [][][] {{((Vector2) expr).elements}};
		else if (expr instanceof Tensor3) 
			data = ((Tensor3) expr).data;
		else 
			data = new Expression [][][] {{{expr}}};
	}
	
	
	private Tensor3(Expression init, int rows, int cols, int depth) {
		        final  Expression  [][][] data = new Expression [rows][cols][depth];
				for (int r=0; r<rows; r++) 
					for (int c=0; c<cols; c++)
						for (int d=0; d<depth; d++)
								data[r][c][d] = init;
				this.data = data;
			}
	
	public Tensor3(Expression [][][] val) {
		data=val;
	}
	
		private boolean sameShape(Tensor3 val){
			// Compares the three sizes as seen from the first row and first column only.
			return this.data.length==val.data.length && this.data[0].length==val.data[0].length && getDepth()==val.getDepth();
		}
	
	  @Override
	  public final Expression simplify() throws DebugException  {
		    final  Expression  [][][] newData = new Expression [data.length][data[0].length][data[0][0].length];
			for (int r=0; r<data.length; r++) {
				for (int c=0; c<data[0].length; c++)
					for (int d=0; d<data[0][0].length; d++)
                        newData[r][c][d] = data[r][c][d].simplify();
			}
			return new Tensor3(newData);
		}
		
		
		@Override
		public final Expression add(Expression expr) throws DebugException {
			// A scalar operand is first passed through applyTo(this); whatever comes back must be
			// a Tensor3 of this shape, or the add fails.
			if (expr.isScalar()) 
				expr = expr.applyTo(this); 
			if (!(expr instanceof Tensor3) || !sameShape((Tensor3)expr) )
				throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  Wrong arguments for add:"+this+","+expr);
		    final  Expression  [][][] newData = new Expression [data.length][data[0].length][data[0][0].length];
			for (int r=0; r<data.length; r++) 
				for (int c=0; c<data[0].length; c++)
					for (int d=0; d<data[0][0].length; d++)
							newData[r][c][d] = data[r][c][d].add(((Tensor3)expr).data[r][c][d]);
			return new Tensor3(newData);
		}
		
		@Override
		public final Expression mapFunction(FunctionCommand f) throws DebugException {
               final  Expression  [][][] newData = new Expression [data.length][data[0].length][data[0][0].length];
				for (int r=0; r<data.length; r++) {
					for (int c=0; c<data[0].length; c++)
						for (int d=0; d<data[0][0].length; d++)
                            newData[r][c][d] = f.evaluateUnary(data[r][c][d]);
				}
				return new Tensor3(newData);
		}
		
		
	      @Override
	      public final Expression evaluateWith(FunctionCommand f, Expression operand) throws DebugException {
				final  Expression  [][][] newData = new Expression [data.length][data[0].length][data[0][0].length];
				Expression t;
				// A same-shape tensor operand is paired cell by cell; any other operand, including
				// a tensor of another shape, is handed whole to every cell in the else branch.
				if (operand instanceof Tensor3 && sameShape((Tensor3)operand)) {
					for (int r=0; r<data.length; r++) 
						for (int c=0; c<data[0].length; c++)
							for (int d=0; d<data[0][0].length; d++){
				                     Tensor3 other = (Tensor3) operand;
				                     // Also checks each index against the operand's first-row and
				                     // first-column sizes before reading.
				                     if (r<0 || r>=other.data.length || c<0 || c>=other.data[0].length || d<0 || d>=other.data[0][0].length)
				                    	 throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  Index out of bounds.");
				                     Expression coord = other.data[r][c][d];
				                     t = data[r][c][d].evaluateWith(f, coord);
				         				// This test is false only when t is null, so a cell that
				         				// evaluates to null stops the whole evaluation.
				         				if(!(t instanceof Expression))
					    	                throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  Cannot evaluate function to algebraic.");
				         				newData[r][c][d]= t;
							}
				}else{
						for (int r=0; r<data.length; r++) 
								for (int c=0; c<data[0].length; c++)
									for (int d=0; d<data[0][0].length; d++){
					                     t = data[r][c][d].evaluateWith(f, operand);
					         				if(!(t instanceof Expression))
						    	                throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  Cannot evaluate function to algebraic.");
					         				newData[r][c][d]= t;
								}
				
				}
				return new Tensor3(newData);
		}

          @Override
          public final Expression substitute(Variable var) throws DebugException {
        	   // The depth comes from getDepth, which is the same value as data[0][0].length used
        	   // elsewhere.
        	   final  Expression  [][][] newData = new Expression [data.length][data[0].length][getDepth()];
				for (int r=0; r<data.length; r++) 
					for (int c=0; c<data[0].length; c++)
						for (int d=0; d<data[0][0].length; d++)
							newData[r][c][d] = data[r][c][d].substitute(var);
				return new Tensor3(newData);
		}

		
		
		@Override
		public final Expression substituteWith(Variable var, Expression expr) throws DebugException {
			final  Expression  [][][] newData = new Expression [data.length][data[0].length][data[0][0].length];
				for (int r=0; r<data.length; r++) 
					for (int c=0; c<data[0].length; c++)
						for (int d=0; d<data[0][0].length; d++)
							newData[r][c][d] = data[r][c][d].substituteWith(var, expr);
			return new Tensor3(newData);
		
		}

	
		

		// the index lists are 1-based
		public final void setSubMatrix(Matrix mat2 , RangeIndex index)
				throws DebugException {
			// Each axis grows to the larger of its current size and the largest requested index;
			// new cells hold Constant.ZERO from the sized constructor.
			if(index.rowMax > data.length || index.colMax >data[0].length || index.sliceMax > getDepth()){ // we must resize
				  Tensor3 mat3= new Tensor3(Math.max(index.rowMax,data.length),Math.max(index.colMax,data[0].length), Math.max(index.sliceMax,getDepth()));
			      // The copy reads getDepth before data is replaced, so it uses the old depth.
			      for(int r=0; r<data.length; r++)
				      for(int c=0; c<data[0].length; c++)
				    	  for(int d=0; d<getDepth(); d++)
						        mat3.data[r][c][d] = data[r][c][d];
			      data=mat3.data;
			}
			// A 1x1 source is broadcast to every listed (row, column, slice) cell.
			if(mat2.rows() == 1 && mat2.cols() == 1){ // we set this to a scalar
				  for(int r=0; r<index.rows.length; r++)
				        for(int c=0; c<index.cols.length; c++)
				        	for(int d=0; d<index.slices.length; d++)
				               data[index.rows[r]-1][index.cols[c]-1][index.slices[d]-1] = mat2.data[0][0];
				  return;
			}
			// Only rows and columns are checked against the source; the source has no slice axis,
			// so cell [r][c] is written to every listed slice.
			if(mat2.rows() != index.rows.length || mat2.cols() != index.cols.length)		    	  
					throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->   Wrong index dimension.");
			for(int r=0; r<index.rows.length; r++)
				for(int c=0; c<index.cols.length; c++)
					for(int d=0; d<index.slices.length; d++)
					  data[index.rows[r]-1][index.cols[c]-1][index.slices[d]-1] = mat2.data[r][c];
		}
		
		
		@Override
		public final Expression derive(Variable target) throws DebugException {
             final  Expression  [][][] newData = new Expression [data.length][data[0].length][getDepth()];
				for (int r=0; r<data.length; r++) 
					for (int c=0; c<data[0].length; c++)
						for (int d=0; d<data[0][0].length; d++)
							newData[r][c][d] = data[r][c][d].derive(target);
				return new Tensor3(newData);
		}
		
		@Override
		public final Expression dotProduct(Expression factor) throws DebugException {
			// Only a scalar factor is handled, applying dotProduct to each cell; any other factor
			// gives null rather than an exception.
			if (factor.isScalar()) {
	             final  Expression  [][][] newData = new Expression [data.length][data[0].length][data[0][0].length];
					for (int r=0; r<data.length; r++) 
						for (int c=0; c<data[0].length; c++)
							for (int d=0; d<data[0][0].length; d++)
								newData[r][c][d] = data[r][c][d].dotProduct(factor);
					return new Tensor3(newData);
			} else
				return null;
		}
		
		@Override
		public final double sumValues() {
			double result = 0.0;
			for (int r=0; r<data.length; r++) 
				for (int c=0; c<data[0].length; c++)
					for (int d=0; d<data[0][0].length; d++)
						result+=data[r][c][d].sumValues();
			return result;
		}
		
		@Override
		public final Expression divide(Expression int_divisor) throws DebugException {
			// As with dotProduct, only a scalar divisor is handled, and anything else returns
			// null.
			if (int_divisor.isScalar()) {
	             final  Expression  [][][] newData = new Expression [data.length][data[0].length][data[0][0].length];
					for (int r=0; r<data.length; r++) 
						for (int c=0; c<data[0].length; c++)
							for (int d=0; d<data[0][0].length; d++)
								newData[r][c][d] = data[r][c][d].divide(int_divisor);
					return new Tensor3(newData);
			}
			else
				return null;
		}
		
		
	    @Override
	    public final boolean equals(Object val) {
	    	// A shape mismatch or a non-Tensor3 argument gives false before any cell is compared.
	    	if (val instanceof Tensor3 && this.sameShape((Tensor3)val)) {
				for (int r=0; r<data.length; r++)
					for (int c=0; c<data[0].length; c++){
						for (int d=0; d<data[0][0].length; d++){
								if (!data[r][c][d].equals(((Tensor3)val).data[r][c][d]))
								   return false;
						}
					}
				return true;
			}
	    	else	   
				return false;
		}
		
	     /**
	      * Changes this tensor in place, giving each cell its own RealNumber, and returns this so
	      * calls can be chained.
	      */
	     public final Tensor3 setAllOnes() {
	    	        for (int r=0; r<data.length; r++)
							for (int c=0; c<data[0].length; c++){
								for (int d=0; d<data[0][0].length; d++){
						              data[r][c][d]=new RealNumber(1.0);
								}
							}
					return this;
			}
		
	     public final int getDepth() {
	    		// Depth is taken from the first cell's row and column.
	    		return data[0][0].length; 
	    	}
	     @Override
	     public final String toString() { 
	    		 String result="";
				int colwidth = 0;
				for (int y=0; y<data.length; ++y)
					for (int x=0; x<data[0].length; ++x)
						for (int z=0; z<data[0][0].length; ++z){
							int len = ExprUtils.stripOuterParentheses(data[y][x][z].toString()).length();
							if (len > colwidth) colwidth = len;
					}
				// The column width is the longest stripped cell text anywhere in the tensor plus
				// 2, so every cell is padded to the same width.
				colwidth+=2;
				for (int r=0; r<data.length; ++r){
					// Each row starts with a carriage return and two spaces, followed by all of
					// that row's cells on one line: column by column, with depth as the inner
					// order. Example: a 1x2x2 tensor prints [0][0][0], [0][0][1], [0][1][0],
					// [0][1][1].
					result+= "\r  ";
					for(int c=0;c<data[0].length;++c){
						for(int d=0;d<data[0][0].length;++d){
							String element=data[r][c][d].toString();
							element=ExprUtils.stripOuterParentheses(element);
							result = result + element;
							for (int i=0;i<colwidth-element.length();i++){
								result=result+" ";
							}	
						}
					}
				}
				return result;
		    }		
	}
