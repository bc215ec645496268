% tanh(x): hyperbolic tangent of x, element by element on a vector or a matrix. Numbers go
% through exp(-2|x|), which cannot overflow (tanh(1000) is 1); a symbolic x gets 1-2/(exp(2x)+1).
function y=tanh(x)
  if isnumeric(x(1))
    e=exp(-2*abs(x));
    y=sign(x).*(1-e)./(1+e);
  else
    y=1-2./(exp(2*x)+1);
  end
end
