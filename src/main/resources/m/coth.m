% coth(x): hyperbolic cotangent of x, 1/tanh(x), element by element.
function y=coth(x)
  y=1./tanh(x);
end
