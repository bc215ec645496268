% cbrt(x): the real cube root of x, element by element (cbrt(-8) is -2).
function y=cbrt(x)
  y=nthroot(x,3);
end
