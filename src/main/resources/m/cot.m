% cot(x): cotangent of x (radians), 1/tan(x), element by element.
function y=cot(x)
  y=1./tan(x);
end
