% pow2(x): 2 to the power x, element by element; pow2(f,e) is f.*2.^e.
function y=pow2(f,e)
  if nargin<2
    y=2.^f;
  else
    y=f.*2.^e;
  end
end
