% cosh(x): hyperbolic cosine of x, element by element on a vector or a matrix.
function y=cosh(x)
  y=(exp(x)+exp(-x))/2;
end
