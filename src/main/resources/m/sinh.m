% sinh(x): hyperbolic sine of x, element by element on a vector or a matrix.
function y=sinh(x)
  y=(exp(x)-exp(-x))/2;
end
