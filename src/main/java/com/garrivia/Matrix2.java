package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.lang.reflect.Array;

/**
	 * Matrix2 is a two-dimensional table of elements, used as a spreadsheet table.
	 * It contains an optional label.
	 */
	public final class Matrix2{

		 public String label = null;
		 /**
		  * Cells indexed [row][col]; the column count is always read from data[0].
		  */
		 public Object [][] data;
		 
		 /**
		  * Leaves data null, which appendColumns accepts as an empty starting grid; most other
		  * methods need data to be set first.
		  */
		 public Matrix2(){
			 
		 }
		 
		
		  public Matrix2(int rows, int cols) {
			  // Every cell starts as the same empty-string object, so cells that are never
			  // overwritten print as empty.
			  this("",rows,cols);
		  }
		  
		  public Matrix2(Object value) throws DebugException {
			if (value == null) {
				 data= new Object[][] {{Constant.ZERO}};
			} else if (value instanceof Vector2) {
				// A Vector2 goes through Matrix for its shape and is then copied cell by cell, so
				// later changes to that Matrix are not seen here.
				final Matrix mat = new Matrix((Vector2)value);
				final int rows = mat.rows(), cols = mat.cols();
				final Object data[][] = (Object[][])Array.newInstance(Object.class,new int[] {rows,cols});
				for (int r=0; r<rows; r++)
					for (int c=0; c<cols; c++)
						data[r][c] = mat.getElement(r, c);
				this.data = data;
			} else if (value instanceof Matrix2) {
				// No copy is made: both Matrix2 objects share one array, so cell writes through
				// either are visible in both until one of them is resized.
				this.data = ((Matrix2) value).data;
			}else if (value instanceof Matrix) {
				final Matrix mat =(Matrix) value;
				final int rows = mat.rows(), cols = mat.cols();
				final Object data[][] = (Object[][])Array.newInstance(Object.class,new int[] {rows,cols});
				for (int r=0; r<rows; r++)
					for (int c=0; c<cols; c++)
						data[r][c] = mat.getElement(r, c);
				this.data = data;
			}else{
				data= new Object[][] {{value}};
			}
		}
		private Matrix2(Object init, int rows, int cols) {
			// Equivalent to new Object[rows][cols]; every cell receives the same init reference.
			Object data[][] = (Object[][])Array.newInstance(Object.class,new int[] {rows,cols}); 
			for (int r=0; r<rows; r++) 
				for (int c=0; c<cols; c++) 
					data[r][c] = init;
			this.data = data;
		}

		public Matrix2(Object[][] cmplxVec) {
				data=cmplxVec;
		}

		 
		
		// the index lists are 1-based
		public final Matrix2 subMatrix(IndexPair index)
				throws DebugException {
			// Only the largest requested row and column are compared with the size; the result has
			// one row per listed row index and one column per listed column index.
			if(index.rowMax > data.length || index.colMax >data[0].length)
					throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  Index out of range.");
			Matrix2 result = new Matrix2(index.rows.length,index.cols.length);
			for(int r=0; r<index.rows.length; r++)
		        for(int c=0; c<index.cols.length; c++)
					result.data[r][c] = data[index.rows[r]-1][index.cols[c]-1];
			return result;
		}
		



	        /**
	         * All direct indexing is 0-based.
	         */
		public final Object get(int r, int c) throws DebugException {
			// Rejects negative indices as well as indices past the end, so callers get a
			// DebugException rather than an array error.
			if(r<0 || r>=data.length || c<0 || c>=data[0].length)
				throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  Index out of bounds.");
			return data[r][c];
		}

		

		public final void setSubMatrix(Matrix2 srcData, IndexPair index)
				throws DebugException {
			if(index.rowMax > data.length || index.colMax >data[0].length){ // we must resize
				  // Example: a 2x2 grid written at rowMax 3 becomes 3x2; the old cells are copied
				  // and the new row holds the empty-string filler from the sized constructor.
				  Matrix2 mat2= new Matrix2(Math.max(index.rowMax,data.length),Math.max(index.colMax,data[0].length));
			      for(int r=0; r<data.length; r++)
				      for(int c=0; c<data[0].length; c++)
						mat2.data[r][c] = data[r][c];
			      data=mat2.data;
			}
			// This test runs before the shape check, so a 1x1 source is broadcast to every listed
			// cell whatever the index lengths are.
			if(srcData.data.length==1 && srcData.data[0].length==1){ // we set this to a scalar
				  for(int r=0; r<index.rows.length; r++)
				        for(int c=0; c<index.cols.length; c++)
				        	data[index.rows[r]-1][index.cols[c]-1] = srcData.data[0][0];
				  return;
			}
			// Otherwise the source must be exactly rows.length by cols.length; source cell [r][c]
			// goes to the r-th listed row and the c-th listed column.
			if(srcData.data.length != index.rows.length || srcData.data[0].length != index.cols.length)		    	  
					throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->   Wrong index dimension.");
			for(int r=0; r<index.rows.length; r++)
				for(int c=0; c<index.cols.length; c++)
					data[index.rows[r]-1][index.cols[c]-1] = srcData.data[r][c];
		}
		
		final void appendColumns(Object expr2) throws DebugException {
			int rows2, cols2;
			if (expr2 instanceof Matrix) {
				// Any exception while reading the size, such as from empty data, is reported as a
				// single DebugException about null or empty arguments.
				try {
					rows2 = ((Matrix) expr2).rows();
					cols2 = ((Matrix) expr2).cols();
				} catch (Exception e) {
					throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  all arguaments to table function must not be null or empty.");
				}
			} else if (expr2 instanceof Matrix2)
				try {
					rows2 = ((Matrix2) expr2).data.length;
					cols2 = ((Matrix2) expr2).data[0].length;
				} catch (Exception e) {
					throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  all arguaments to table function must not be null or empty.");
				}
			else
				throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  Input arguament not recognized." + expr2.toString());
			if (data!= null) {
				int rows1 = data.length;
                if (rows1 == 0 || rows2 == 0 )
                	throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  all arguaments to table function must not be null or empty.");
				if (rows2 != rows1)
					throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  all arguaments to table function must have the same number of rows.");
			} else
				data = new Object[rows2][0];
			// Example: a 2x1 grid appended with a 2x3 argument becomes 2x4, and column c of the
			// argument lands in column 1+c.
			final Object newData[][] = (Object[][]) Array.newInstance(Object.class, new int[] {data.length,data[0].length + cols2 });
			for (int r = 0; r < data.length; r++)
				for (int c = 0; c < data[0].length; c++)
					newData[r][c] = this.data[r][c];
			for (int r = 0; r < data.length; r++)
				for (int c = 0; c < cols2; c++){
					Object entry2 = (expr2 instanceof Matrix) ? 
						((Matrix) expr2).getElement(r, c) : 
						((Matrix2) expr2).get(r,c);
					newData[r][data[0].length + c] = entry2;
				}
			this.data = newData;
		}
	// converts to a matrix of doubles; every element must be a real number
		public final  double[][] toDoubleArray() throws DebugException {
			final int rows=data.length,cols=data[0].length;
			final double res [][] = (double[][])Array.newInstance(double.class,new int [] {rows, cols}); 
		     // These limits equal rows and cols because both come from data.
		     int lastRow= Math.min(rows,data.length),lastCol= Math.min(cols,data[0].length);
		     for (int r=0; r<lastRow ;++r){
		    		  for (int c=0; c<lastCol;++c){
					    	Object field=data[r][c];
					    	// A cell qualifies only if it is a RealNumber whose isComplex is
					    	// false; the first cell that fails stops the conversion with an
					    	// exception.
					    	if(field instanceof RealNumber && !((Expression) field).isComplex())  
							   res[r][c]=((RealNumber)field).real; 
					        else
					    	   throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentId())+ " ->  Not a real, double Matrix2");
		                  }
		     }
			return res;
		}
	
		
        @Override
        public final boolean equals(Object mat2) {
            // Sizes are compared first, so grids of different shape are unequal without comparing
            // any cells.
            if (!(mat2 instanceof Matrix2) || this.data.length != ((Matrix2)mat2).data.length ||
            		 this.data[0].length != ((Matrix2)mat2).data[0].length )
                return false;
                for (int r=0; r<data.length; r++)
                    for (int c=0; c<data[0].length; c++)
                    	if (!data[r][c].equals(((Matrix2)mat2).data[r][c]))
                            return false;
                return true;
        }
    	 @Override
    	 public final  String toString() { 
				// The padding width is the longest cell text after outer parentheses are stripped,
				// plus 2; example: a widest cell "12.5" gives width 6, so "3" is followed by 5
				// spaces.
				int colwidth = 0;
				for (int y=0; y<data.length;++y)
					for (int x=0; x<data[0].length;++x) {
						final int len = ExprUtils.stripOuterParentheses(data[y][x].toString()).length();
						if (len > colwidth) colwidth = len;
					}
				colwidth+=2;
				String result="{";
				for (int r=0; r<data.length;++r){
					if(r>0){
						result +=";";
					}
					for(int c=0;c<data[0].length;++c){
						String element=data[r][c].toString();
						element=ExprUtils.stripOuterParentheses(element);
						if (data[r][c] instanceof String){
							// String cells are quoted and given a trailing space before padding is
							// measured, so they get fewer padding spaces; when the text is already
							// wider than the column, the loop adds none.
							element = "\""+element+"\" ";
						}
						result = result + element;
						for (int i=0;i<colwidth-element.length();i++){
							result=result+" ";
						}	
					}
				}
				result=result+ "}";
				return result;
		    }		
		
	}
